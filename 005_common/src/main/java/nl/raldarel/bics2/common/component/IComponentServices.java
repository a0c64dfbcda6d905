package nl.raldarel.bics2.common.component;

import nl.raldarel.bics2.common.EBics2Service;

/**
 * Registers the runnable parts of a component: tasks, SOAP services, REST services, token secured
 * REST services, and websites served from a file path.
 */
public interface IComponentServices
{
   /**
    * Create a task
    *
    * @param name  the name of the task
    * @param task  body of the task
    */
   void createTask(String name, TaskBase task);

   /**
    * Create a SOAP web service
    *
    * @param name          name of service
    * @param soapService   the service
    */
   void createSoapService(String name, Object soapService);

   /**
    * Create a REST service
    *
    * @param name          name of service
    * @param restResources resource(s) of service
    */
   void createRestService(String name, RestResources restResources);

   /**
    * Create a website service
    *
    * @param contextPath  the context path
    * @param filePath     the file path
    */
   void createWebService(String contextPath, String filePath);

   /**
    * Create a token secured REST service
    * 
    * @param applType The application type
    * @param restResources resource(s) of service
    */
   void createTokenSecuredRestService(EBics2Service applType, RestResources restResources);
}
