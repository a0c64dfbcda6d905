/*
 * Replaces erased domain-entity references inside an entity with their current records, which a
 * caller-supplied ICurrentRecordAccessor looks up. refresh scans the entity's own non-static
 * fields by reflection and overwrites each DomainEntity-typed field whose value is erased, using
 * that value's domain key for the lookup. Lookups that find nothing go into one RefreshResult
 * shared by every refresh call on this instance. Callers therefore refresh all their entities
 * first and then call validate on getRefreshResult.
 */
package nl.raldarel.bics2.common.access.reference;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public final class ReferenceDataRefresher
{
   private static final Logger LOG = Log.getLogger();

   private final RefreshResult refreshResult = new RefreshResult();
   private final ICurrentRecordAccessor accessor;

   public ReferenceDataRefresher(ICurrentRecordAccessor accessor)
   {
      this.accessor = accessor;
   }

   public IRefreshResult getRefreshResult()
   {
      return refreshResult;
   }

   public void refresh(BaseEntity entity)
   {
      @SuppressWarnings("unchecked")
      final Class<? extends BaseEntity> entityClass = (Class<? extends BaseEntity>) entity.getClass();
      // getDeclaredFields returns only fields declared on the runtime class itself, so references
      // held in superclass fields are not visited.
      for (Field field : entityClass.getDeclaredFields())
      {
         if (!Modifier.isStatic(field.getModifiers()))
         {
            Class<?> fieldType = field.getType();
            // Selection goes by the field's declared type, not the value's class, so a field typed
            // as Object that holds a DomainEntity is skipped.
            if (DomainEntity.class.isAssignableFrom(fieldType))
            {
               String fieldName = entityClass.getSimpleName() + "." + field.getName();
               checkDomainEntityField(entity, field, fieldType, fieldName);
            }
         }
      }
   }

   private void checkDomainEntityField(BaseEntity entity, Field field, Class<?> fieldType, String fieldName)
   {
      try
      {
         // setAccessible is needed to read and write private fields; any reflection failure is
         // rethrown unchecked below.
         field.setAccessible(true);
         final Object value = field.get(entity);
         DomainEntity domainEntity = (DomainEntity) value;

         // Null and non-erased references are left as they are; only erased ones are replaced or
         // reported.
         if (domainEntity != null && domainEntity.isErased())
         {
            // The lookup asks for the field's declared type, which can be a supertype of the
            // stored value's class.
            Class<? extends DomainEntity> targetType = fieldType.asSubclass(DomainEntity.class);
            DomainEntity newValue = accessor.findCurrentRecord(targetType, domainEntity.getDomainKey());
            if (newValue != null)
            {
               LOG.debug("Updating {}: replacing entity with key {} with {}", fieldName, domainEntity.getPrimaryKey(), newValue.getPrimaryKey());
               field.set(entity, newValue);
            }
            else
            {
               // the missing update is collected and reported by validate()
               refreshResult.add("Unable to find update for erased reference entity in class: " + fieldName + ", domain key: " + domainEntity.getDomainKey());
            }
         }
      }
      catch (SecurityException | IllegalArgumentException | IllegalAccessException e)
      {
         throw new IllegalStateException(e);
      }

   }

   public interface ICurrentRecordAccessor
   {
      <T extends DomainEntity> T findCurrentRecord(Class<T> targetType, String domainKey);
   }

   public interface IRefreshResult
   {
      void validate() throws ValidationException;
   }

   private static final class RefreshResult implements IRefreshResult
   {
      private final List<String> errorMessages;

      public RefreshResult()
      {
         errorMessages = new ArrayList<>();
      }

      public void add(String errorMsg)
      {
         errorMessages.add(errorMsg);
      }

      @Override
      public void validate() throws ValidationException
      {
         // Only the first message goes into the exception, and the full count is only logged: with
         // three misses the warning reads Found 3 errors! and the exception carries the first
         // miss.
         if (!errorMessages.isEmpty())
         {
            LOG.warn("Found {} errors!", errorMessages.size());
            throw new ValidationException(EAMError.ERASED_REF_DATA, errorMessages.get(0));
         }
      }
   }
}
