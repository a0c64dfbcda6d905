/*
 * Error kinds for system settings; getErrorId shows each by ordinal, NONE as 0.
 */
package nl.raldarel.bics2.install.action;

enum ESystemSettingsError {
  NONE,
  APPCFG_HTTP_PORT_PROP,
  APPCFG_HTTPS_PORT_PROP,
  APPCFG_KEYSTORE_PROP,
  APPCFG_KEYSTORE_PWD_PROP,
  DBCFG_BASEDIR_PROP,
  PROCESS_ERROR
}
