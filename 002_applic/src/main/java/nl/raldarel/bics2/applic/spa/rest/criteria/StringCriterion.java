/*
 * Carries an SPA text search into the server side criterion visitor. makesDataModelUnsafe always
 * returns false, and accept forwards the fields to search, the search text and the
 * relevance-ordering flag to visitStringCriterion.
 */
package nl.raldarel.bics2.applic.spa.rest.criteria;

import nl.raldarel.bics2.api.model.CriterionString;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.model.criteria.ICriterionVisitor;

/**
 * Representation of {@link CriterionString} as server side criterion
 */
public final class StringCriterion implements ICriterion {

    private final CriterionString criterionString;

    /**
     * Constructor
     * @param criterionString represented by this class
     */
    public StringCriterion(CriterionString criterionString) {
        this.criterionString = criterionString;
    }

    @Override
    public boolean makesDataModelUnsafe() {
        return false;
    }

    @Override
    public void accept(ICriterionVisitor visitor) {
        // The third argument lets the visitor order results by how well they match the text,
        // alongside the plain field filter.
        visitor.visitStringCriterion(criterionString.getFields(), criterionString.getCriterion(), criterionString.getOrderByStringRelevance());
    }
}
