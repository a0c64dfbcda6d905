/*
 * Carries SPA paging settings into the server side criterion visitor. makesDataModelUnsafe always
 * returns false, and accept forwards the page number and the results per page, unchanged and in
 * that order, to visitPagingCriterion.
 */
package nl.raldarel.bics2.applic.spa.rest.criteria;

import nl.raldarel.bics2.api.model.CriterionPaging;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.model.criteria.ICriterionVisitor;

/**
 * Representation of {@link nl.raldarel.bics2.api.model.CriterionPaging} as server side criterion
 */
public final class PagingCriterion implements ICriterion {

    private final CriterionPaging criterionPaging;

    /**
     * Constructor
     * @param criterionPaging represented by this class
     */
    public PagingCriterion(CriterionPaging criterionPaging) {
        this.criterionPaging = criterionPaging;
    }

    @Override
    public boolean makesDataModelUnsafe() {
        return false;
    }

    @Override
    public void accept(ICriterionVisitor visitor) {
        // No range check happens here; a zero or negative page number or page size reaches the
        // visitor as given.
        visitor.visitPagingCriterion(criterionPaging.getPageNr(), criterionPaging.getResultsPerPage());
    }
}
