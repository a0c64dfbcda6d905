// Example that plays the third-party installer's part for the installer plug-in in 009_install.
package nl.raldarel.bics2.install.example;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.registry.Product;
import com.zerog.ia.api.pub.registry.ProductRegistryService;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import nl.raldarel.bics2.install.ApplicInstalled;
import nl.raldarel.bics2.install.EApplicPort;
import nl.raldarel.bics2.install.EIAResource;
import nl.raldarel.bics2.install.SystemSettings;
import nl.raldarel.bics2.install.action.InstallAnalysisAction;
import nl.raldarel.bics2.install.action.OpenBicsAction;
import nl.raldarel.bics2.install.action.SetGlobalConfigFileVariableAction;
import nl.raldarel.bics2.install.action.SystemExitAction;
import nl.raldarel.bics2.install.action.SystemSettingsReadAction;
import nl.raldarel.bics2.install.action.SystemSettingsSaveAction;
import nl.raldarel.bics2.install.panel.PortsPanel;
import nl.raldarel.bics2.install.plugin.scriptexecute.ScriptExecute;

/**
 * Upgrades an earlier installation in a temporary folder with the plug-in's actions, in the installer's order,
 * and prints the variables each action sets. Argument: the new product version (default 6.3.0.20240601).
 */
public final class InstallerExample {

    private static final String PRODUCT_NAME = "BICS2";
    private static final String REGISTRY_VERSION = "6.2.0.20240301";

    private InstallerExample() {
        // Do not instantiate.
    }

    public static void main(String[] args) throws Exception {
        String ownVersion = args.length > 0 ? args[0] : "6.3.0.20240601";

        Path location = Files.createTempDirectory("bics2-install");
        Path current = location.resolve(ApplicInstalled.CURRENT_DIRNAME);
        Path appCfg = current.resolve(ApplicInstalled.APPCFG_FILEPATH);
        Files.createDirectories(current.resolve(ApplicInstalled.BIN_DIRNAME));
        Files.createDirectories(current.resolve("lib"));
        Files.createDirectories(appCfg.getParent());
        Files.write(appCfg, List.of("webServer.http.port=8080", "webServer.https.port=8443",
                "webServer.keystore=conf/bics2.jks", "webServer.keystorePassword=changeit",
                "database.hibernateConfigFile=conf/hibernate.cfg.xml"), ApplicInstalled.APPCFG_CHARSET);
        for (String jar : List.of("bics2-common-6.1.2.20240110.jar", "bics2-main-6.1.2.20240110.jar",
                "bics2-api-6.1.1.20231201.jar")) {
            Files.createFile(current.resolve("lib").resolve(jar));
        }
        System.out.println("Earlier installation in " + location + ", registry version " + REGISTRY_VERSION);
        printFolder(current);

        InstallerProxy ip = new InstallerProxy();
        ip.addService(ProductRegistryService.class, (ProductRegistryService) criteria ->
                PRODUCT_NAME.equals(criteria.getName()) ? new Product(REGISTRY_VERSION, location.toString()) : null);
        ip.setVariable("$PRODUCT_NAME$", PRODUCT_NAME);
        ip.setVariable("$PRODUCT_VERSION_NUMBER$", ownVersion);
        ip.setVariable("$BICS2_COMPONENT_COUNT$", "0");
        ip.setVariable("$USER_MAGIC_FOLDER_1$", current.toString());
        ip.setVariable(EIAResource.INPUT_FATAL_FAILURE_TITLE.asKey(), "Installation problem");
        ip.setVariable(EIAResource.INPUT_FATAL_FAILURE_MSG.asKey(), "The installation failed.");

        System.out.println("== Install analysis");
        InstallAnalysisAction analysis = new InstallAnalysisAction();
        analysis.setFailureDialogEnabled(false);
        analysis.install(ip);

        System.out.println("== Global config file choice");
        SetGlobalConfigFileVariableAction globalConfig = new SetGlobalConfigFileVariableAction();
        globalConfig.setFailureDialogEnabled(false);
        globalConfig.install(ip);

        System.out.println("== Settings read");
        SystemSettingsReadAction read = new SystemSettingsReadAction();
        read.setFailureDialogEnabled(false);
        read.install(ip);

        System.out.println("== Port change");
        if (GraphicsEnvironment.isHeadless()) {
            // No display for the ports panel: the user's choice is the next HTTP port.
            int httpPort = SystemSettings.instance().getPort(EApplicPort.HTTP) + 1;
            System.out.println("  no display, HTTP port set to " + httpPort);
            SystemSettings.instance().setPort(EApplicPort.HTTP, httpPort);
        } else {
            // The ports panel proposes the first free ports; Next accepts them.
            PortsPanel panel = new PortsPanel();
            panel.setupUI(new CustomCodePanelProxy());
            System.out.println("  ports panel accepted: " + panel.okToContinue());
        }

        System.out.println("== Settings save");
        SystemSettingsSaveAction save = new SystemSettingsSaveAction();
        save.setFailureDialogEnabled(false);
        save.install(ip);
        Files.readAllLines(appCfg, ApplicInstalled.APPCFG_CHARSET).forEach(line -> System.out.println("  | " + line));

        System.out.println("== Script execution");
        ip.setVariable("$SCRIPT_ACTION_ID$", "check");
        ip.setVariable("$SCRIPT_INSTALL_CMD$", String.join(" ", Path.of(System.getProperty("java.home"), "bin", "java")
                .toString(), "-cp", Path.of(PortCheck.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .toString(), PortCheck.class.getName(), appCfg.toString(),
                String.valueOf(SystemSettings.instance().getPort(EApplicPort.HTTP))));
        new ScriptExecute().install(ip);

        System.out.println("== Open in browser (no browser here)");
        OpenBicsAction open = new OpenBicsAction();
        open.setDesktop(null);
        open.install(ip);

        System.out.println("== System exit");
        ip.setVariable("$SYSTEM_EXIT_CODE$", ip.substitute(ScriptExecute.CMD_EXITCODE));
        SystemExitAction exit = new SystemExitAction();
        exit.setFailureDialogEnabled(false);
        exit.install(ip);
        System.out.println("  installer ends with exit code " + ip.getAbortCode());

        try (Stream<Path> paths = Files.walk(location)) {
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        System.exit(ip.getAbortCode());
    }

    private static void printFolder(Path folder) throws IOException {
        try (Stream<Path> paths = Files.walk(folder)) {
            paths.filter(Files::isRegularFile).sorted().forEach(path -> System.out.println("  " + folder.relativize(path)));
        }
    }
}
