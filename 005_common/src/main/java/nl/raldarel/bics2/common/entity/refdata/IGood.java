/*
 * Common view of dangerous and non-dangerous goods: an HS code and a name per language.
 */
package nl.raldarel.bics2.common.entity.refdata;

import nl.raldarel.bics2.common.entity.ELanguage;

/**
 * A good that can be carried: a dangerous or a non-dangerous good.
 */
public interface IGood {

    String getHsCode();

    String getName(ELanguage language);
}
