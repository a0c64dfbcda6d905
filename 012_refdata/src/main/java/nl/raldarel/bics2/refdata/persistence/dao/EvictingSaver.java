package nl.raldarel.bics2.refdata.persistence.dao;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Evicting hibernate saver. (Incl. generic delete)
 */
public final class EvictingSaver {

    /**
     * Once 512 objects are held, they are flushed and evicted, which bounds the session's size.
     */
    private static final int BATCH_SIZE = 512;

    private static final Logger LOG = Log.getLogger();

    private final IDataTx dataTx;

    private final List<Object> objects = new ArrayList<>(BATCH_SIZE);

    /**
     * Constructor
     * @param dataTx The data tx to be used for save/evicts
     */
    public EvictingSaver(final IDataTx dataTx) {
        this.dataTx = dataTx;
    }

    /**
     * Add for later flush.
     */
    public void saveOrUpdate(final Object obj) {
        this.objects.add(this.dataTx.getHibernateSession().merge(obj));
        // An equality check is enough because flush empties the list each time it reaches
        // BATCH_SIZE. Fewer objects stay unflushed until flush() is called explicitly.
        if(objects.size() == BATCH_SIZE) {
            flush();
        }
    }

    /**
     * Add for later flush.
     */
    public void delete(final Object obj) {
        this.dataTx.getHibernateSession().remove(obj);
        this.objects.add(obj);
        if(objects.size() == BATCH_SIZE) {
            flush();
        }
    }

    /**
     * Flush and evict (clear) all 'saved' these objects to let a possible next save be ok
     */
    public void flush() {
        LOG.debug("start flushing {} objects...", objects.size());
        // Flush must come before evict; evicting first would drop the unwritten changes of those
        // objects.
        this.dataTx.getHibernateSession().flush();
        for(final Object obj : objects) {
            dataTx.getHibernateSession().evict(obj);
        }
        objects.clear();
        LOG.debug("Flush done");
    }
    
}
