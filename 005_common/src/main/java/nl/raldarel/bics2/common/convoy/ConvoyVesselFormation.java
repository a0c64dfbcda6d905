package nl.raldarel.bics2.common.convoy;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Represents the formation of the vessels in a convoy and the calculations on it.
 * <p>
 * The constructor creates the number of empty rows specified.
 */
final class ConvoyVesselFormation {
	private final List<List<ConvoyDimensions>> vesselRows = new ArrayList<>();

	/**
	 * Constructor.
	 *
	 * @param numberOfRows
	 *     the number of rows to pre-create in the vessel formation
	 */
	ConvoyVesselFormation(int numberOfRows) {
		// Zero rows are rejected because getShortestRow needs at least one row.
		Preconditions.checkArgument(numberOfRows > 0, "numberOfRows must be greater than 0");
		for (int i = 0; i < numberOfRows; i++) {
			vesselRows.add(new ArrayList<>());
		}
	}

	/**
	 * Appends a vessel to the shortest row.
	 *
	 * @param dimensions
	 *     the vessel dimensions to append to the shortest row
	 */
	void appendToShortestRow(ConvoyDimensions dimensions) {
		getShortestRow().add(dimensions);
	}

	/**
	 * Gets the row with the least amount of vessels in it, the shortest length breaking ties.
	 *
	 * @return the row with the least amount of vessels in it
	 */
	private List<ConvoyDimensions> getShortestRow() {
		// Sorts vesselRows in place, so row order changes with every append; results are
		// unaffected because width pairs vessels by their position within each row.
		vesselRows.sort(Comparator
				.<List<ConvoyDimensions>>comparingInt(List::size)
				.thenComparingInt(ConvoyVesselFormation::calculateRowLength));
		return vesselRows.getFirst();
	}

	/**
	 * Gets the convoy dimensions of the current formation.
	 *
	 * @return the convoy dimensions of the current formation
	 */
	ConvoyDimensions getDimensions() {
		Integer height = calculateHeight();
		int draught = calculateDraught();
		int width = calculateWidth();
		int length = calculateLength();

		return new ConvoyDimensions(length, width, height, draught);
	}

	/**
	 * Calculates the total width of the convoy.
	 *
	 * @return the total width of the convoy
	 */
	private int calculateWidth() {
		int maxWidth = 0;

		// A column is one position across all rows; its width is the sum of the vessels there.
		// Example: rows [1140, 950] and [1140] give columns 2280 and 950, so the width is 2280.
		for (int col = 0; col < getNumOfCols(); col++) {
			int width = 0;
			for (List<ConvoyDimensions> row : vesselRows) {
				if (row.size() > col) {
					width += row.get(col).getWidthCm();
				}
			}

			maxWidth = Math.max(maxWidth, width);
		}

		return maxWidth;
	}

	/**
	 * Calculates the total length of the convoy.
	 *
	 * @return the total length of the convoy
	 */
	private int calculateLength() {
		int maxLength = 0;

		for (List<ConvoyDimensions> row : vesselRows) {
			// The convoy length is the longest row, where row length is the sum of its vessel
			// lengths.
			maxLength = Math.max(maxLength, calculateRowLength(row));
		}

		return maxLength;
	}

	/**
	 * Calculates the length of a row.
	 *
	 * @param row
	 *     the row to calculate the length for
	 * @return the length of the row
	 */
	private static int calculateRowLength(List<ConvoyDimensions> row) {
		int length = 0;
		for (ConvoyDimensions dimensions : row) {
			length += dimensions.getLengthCm();
		}
		return length;
	}

	/**
	 * Calculates the total height of the convoy.
	 *
	 * @return the total height of the convoy, or null if any vessel height is unknown
	 */
	private Integer calculateHeight() {
		// An empty formation yields height 0, not null.
		int maxHeight = 0;
		for (List<ConvoyDimensions> row : vesselRows) {
			for (ConvoyDimensions dimensions : row) {
				Integer height = dimensions.getHeightCm();
				// A single unknown height makes the whole convoy height unknown.
				if (height == null) {
					return null;
				} else {
					maxHeight = Math.max(maxHeight, height);
				}
			}
		}

		return maxHeight;
	}

	/**
	 * Calculates the total draught of the convoy.
	 *
	 * @return the total draught of the convoy
	 */
	private int calculateDraught() {
		// Draught is the maximum of all vessels, never a sum.
		int maxDraught = 0;
		for (List<ConvoyDimensions> row : vesselRows) {
			for (ConvoyDimensions dimensions : row) {
				maxDraught = Math.max(maxDraught, dimensions.getDraughtCm());
			}
		}

		return maxDraught;
	}

	/**
	 * Gets the number of cols based from the row with the most amount of vessels in it.
	 *
	 * @return the number of cols based from the row with the most amount of vessels in it
	 */
	private int getNumOfCols() {
		int maxCols = 0;

		for (List<ConvoyDimensions> row : vesselRows) {
			maxCols = Math.max(maxCols, row.size());
		}

		return maxCols;
	}
}
