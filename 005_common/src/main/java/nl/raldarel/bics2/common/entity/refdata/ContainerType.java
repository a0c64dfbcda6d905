/*
 * Persists one container type as reference data, with its size in centimetres and its weight in
 * kilograms. Its lifecycle state is handed to the superclass constructor. The container id is the
 * domain key and the first column of the lookup index, which snake case naming turns into the
 * cont_id column.
 */
package nl.raldarel.bics2.common.entity.refdata;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Index;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;

/**
 * Translatable reference entry of a container type, keyed by its ISO type code of at most 4
 * characters. Dimensions are in centimetres, the weight in kilograms.
 */
@Entity
@Table(
        name = "container_type",
        indexes = { @Index(name = "IDX_CONTAINER_TYPE", columnList = "cont_id, erased, pending") })
public final class ContainerType extends TranslatableReferenceEntry {

    // Required and limited to four characters, matching the column named first in the table index.
    @Column(length = 4, nullable = false)
    @DBDomainKey
    private String contId;

    @Column(length = 4)
    private String refCodeOld;

    // Primitive ints, so an unset dimension or weight reads as 0 rather than null.
    private int lengthCm;

    private int widthCm;

    private int heightCm;

    private int weightKg;

    /**
     * No-argument constructor for JPA.
     */
    private ContainerType() {
        // Empty code intentional
    }

    public ContainerType(boolean isErased, OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    @Override
    public String getDomainKey() {
        return getContId();
    }

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getRefCodeOld() {
        return refCodeOld;
    }

    public void setRefCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
    }

    public int getLengthCm() {
        return lengthCm;
    }

    public void setLengthCm(int lengthCm) {
        this.lengthCm = lengthCm;
    }

    public int getWidthCm() {
        return widthCm;
    }

    public void setWidthCm(int widthCm) {
        this.widthCm = widthCm;
    }

    public int getHeightCm() {
        return heightCm;
    }

    public void setHeightCm(int heightCm) {
        this.heightCm = heightCm;
    }

    public int getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(int weightKg) {
        this.weightKg = weightKg;
    }
}
