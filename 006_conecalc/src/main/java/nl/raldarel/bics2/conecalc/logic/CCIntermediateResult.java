/*
 * Holds a partial cone calculation outcome: a result, the cargos that caused it and the reason.
 * Partial results are merged pairwise with combine, which picks the higher-ranked result, breaks
 * ties on the reason and pools the cargo lists of equal results. Once merging is done,
 * finalizeHulls turns the winner into an ICCResultInfo restricted to the hulls that hold its
 * cargos. Instances are mutated during merging, so a result passed into combine should not be
 * reused afterwards.
 */
package nl.raldarel.bics2.conecalc.logic;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ECCResultReason;
import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.api.ICCResultInfo;

public final class CCIntermediateResult {

    private ECCResult result;
    /**
     * Always a list owned by this object unless setCargos replaces it; combine appends to it in
     * place.
     */
    private List<ICCCargo> cargos = new ArrayList<>();
    private final ECCResultReason reason;

    /**
     * Starts with an empty cargo list.
     */
    public CCIntermediateResult(final ECCResult result, final ECCResultReason reason) {
        this.result = result;
        this.reason = reason;
    }

    public CCIntermediateResult(final ECCResult result, final ICCCargo cargo, final ECCResultReason reason) {
        this.result = result;
        this.cargos.add(cargo);
        this.reason = reason;
    }

    /**
     * Copies the given cargos into this object's own list, so later merging does not touch the
     * caller's list.
     */
    public CCIntermediateResult(final ECCResult result, final List<ICCCargo> cargos, final ECCResultReason reason) {
        this.result = result;
        this.cargos.addAll(cargos);
        this.reason = reason;
    }

    public ECCResult getResult() {
        return this.result;
    }

    public void setResult(final ECCResult result) {
        this.result = result;
    }

    public List<ICCCargo> getCargos() {
        return this.cargos;
    }

    /**
     * Stores the given list itself, so combine or addCargo will afterwards append to the caller's
     * list.
     */
    public void setCargos(final List<ICCCargo> cargos) {
        this.cargos = cargos;
    }

    public void addCargo(final ICCCargo cargo) {
        this.cargos.add(cargo);
    }

    public ECCResultReason getReason() {
        return this.reason;
    }

    /**
     * Needs a non-null other and result. First the higher ECCResult wins outright. For equal
     * results, the one with the better reason survives and absorbs the other's cargos. For
     * example, NO_SIGNAL with NO_SIGNAL_SEA (8) combined with NO_SIGNAL with B_FLAG (5) returns
     * the B_FLAG one carrying both cargo lists. The returned object is mutated, not copied.
     */
    public CCIntermediateResult combine(final CCIntermediateResult other) {
        if (this.result.hasPriorityOver(other.getResult())) {
            return this;
        }
        if (other.getResult().hasPriorityOver(this.getResult())) {
            return other;
        }
        // Ties between equal reasons fall through to the last branch and keep this reason.
        if (other.getReason().hasPriorityOver(this.reason)) {
            // same result, higher priority on reason, so
            // take the reason from other, but combine the cargos:
            other.cargos.addAll(cargos);
            return other;
        }
        // same result, keep this reason, combine cargo lists:
        cargos.addAll(other.getCargos());
        return this;
    }

    /**
     * Collects the hull ids of the cargos, then keeps the hulls from allHulls whose id is among
     * them, in allHulls order; hulls holding none of the cargos are left out.
     */
    public ICCResultInfo finalizeHulls(final List<ICCHull> allHulls) {
        Set<String> hullNumbers = this.cargos.stream().map(ICCCargo::getHullId).collect(Collectors.toSet());
        List<ICCHull> relevantHulls = allHulls
                .stream()
                .filter(h -> hullNumbers.contains(h.getHullId()))
                .toList();
        // Result and cargos are read from this object on each call, so later setResult or
        // setCargos calls show through, while the hull list is fixed here.
        return new ICCResultInfo() {
            @Override
            public ECCResult getResult() {
                return CCIntermediateResult.this.result;
            }

            @Override
            public List<ICCHull> getHulls() {
                return relevantHulls;
            }

            @Override
            public List<ICCCargo> getCargos() {
                return CCIntermediateResult.this.cargos;
            }

            @Override
            public ECCResultReason getReason() {
                return CCIntermediateResult.this.reason;
            }
        };
    }

    /**
     * Shows the raw result code and cargo ids only, not the reason.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("result", this.result.getRawValue())
                .add("cargos", this.cargos.stream().map(ICCCargo::getCargoId).toList())
                .toString();
    }

}
