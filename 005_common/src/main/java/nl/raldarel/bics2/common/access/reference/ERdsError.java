/*
 * Error catalogue for reference-data checks on hulls and addresses; each constant carries a fixed
 * English message that callers read through the IErrorMessage contract.
 */
package nl.raldarel.bics2.common.access.reference;

import nl.raldarel.bics2.common.type.IErrorMessage;

public enum ERdsError implements IErrorMessage
{
   // @formatter:off
   DUPLICATE_HULL_UID("Duplicate hull code found"),
   DUPLICATE_ADDRESS_ID("Duplicate address identification found"),
   INVALID_HULL_CODELIST("Code list of hull is invalid"),
   INVALID_HULL_TYPE("Hull type is invalid"),
   SENDER_ADDRESS_ALREADY_EXISTS("Another address with purpose home_account already exists"),
   AT_LEAST_ONE_SENDER_ADDRESS_NEEDED("Removing the sender address is not allowed"),
   INVALID_HULL_PREVIOUS_NATIONALITY("Previous nationality is invalid");
   // @formatter:on

   private final String message;

   /**
    * Enum constructors run once per constant when the class loads, so each message stays fixed for
    * the life of the program.
    */
   private ERdsError(String message)
   {
      this.message = message;
   }

   @Override
   public String getMessage()
   {
      return message;
   }
}
