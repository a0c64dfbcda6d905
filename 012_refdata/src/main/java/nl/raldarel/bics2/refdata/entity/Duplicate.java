/*
 * JPA entity with only an integer id and no accessors, so its rows are read and written only
 * through queries.
 */
package nl.raldarel.bics2.refdata.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

/**
 * Work table holding the primary keys of pending reference records that duplicate a stored record.
 */
@Entity
public class Duplicate {

    @Id
    private Integer id;
}
