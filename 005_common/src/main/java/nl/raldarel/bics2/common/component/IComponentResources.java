package nl.raldarel.bics2.common.component;

import nl.raldarel.bics2.common.persistence.internal.FacadeProxy;

/**
 * Lets a component obtain resources. createAccessor turns a facade builder into an accessor of
 * interface type I.
 */
public interface IComponentResources
{
   /**
    * Create an internal accessor (service or bean) to an (application) component
    *
    * @param <I>           interface which defines the components methods
    * @param builder       the accessor implementation to use
    * @param remoteFacade  the exposed interface to expose service interface to distributed application
    * @return the accessor function
    */
   <I> I createAccessor(FacadeProxy.IFacadeBuilder<I> builder, Class<I> remoteFacade);
}
