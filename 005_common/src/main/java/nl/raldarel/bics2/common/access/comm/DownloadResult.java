/*
 * Immutable pair of a completion flag and a byte count; callers test isCompleted to tell a
 * finished download from one that stopped partway.
 */
package nl.raldarel.bics2.common.access.comm;

/**
 * The outcome of a download: whether it completed and how many bytes were written.
 */
public final class DownloadResult {

    /** Nothing downloaded. */
    public static final DownloadResult NONE = new DownloadResult(false, 0);

    private final boolean completed;
    /**
     * The constructor accepts any pair, so a download that did not complete may still report a
     * nonzero count.
     */
    private final long bytesWritten;

    public DownloadResult(boolean completed, long bytesWritten) {
        this.completed = completed;
        this.bytesWritten = bytesWritten;
    }

    public boolean isCompleted() {
        return completed;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }
}
