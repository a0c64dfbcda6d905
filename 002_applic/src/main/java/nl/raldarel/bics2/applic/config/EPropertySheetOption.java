package nl.raldarel.bics2.applic.config;

/** Options for property sheet entries. */
public enum EPropertySheetOption {
  /** Not allowed */
  NOT_ALLOWED,
  /** Optional */
  OPTIONAL,
  /** Required */
  REQUIRED;
}
