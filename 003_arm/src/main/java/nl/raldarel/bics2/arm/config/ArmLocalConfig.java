/*
 * Local settings of the update check, stored under the arm_update group. They record where
 * installers are downloaded and which update the user last dismissed, how many times and when.
 * Only the download path has no setter. The three dismiss fields together describe a single target
 * version.
 */
package nl.raldarel.bics2.arm.config;

import java.time.ZonedDateTime;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

@GroupConfig("arm_update")
public final class ArmLocalConfig implements ILocalConfig {

	@ScomDoc("Het pad naar de map waarin de installer van een update wordt gedownload (relatief t.o.v. huidige installatiepad). De inhoud van de map wordt bij elke download verwijderd.")
	private String downloadPath = "download";
	@ScomDoc("De versie van de update die het laatst is weggeklikt.")
	private String dismissTarget = "";
	@ScomDoc("Het aantal keer dat de update van dismissTarget is weggeklikt.")
	private int dismissCount;
	@ScomDoc("Het moment waarop de update het laatst is weggeklikt.")
	private ZonedDateTime updateNotificationLastDismissed;

	public String getDownloadPath() {
		return downloadPath;
	}

	public String getDismissTarget() {
		return dismissTarget;
	}

	public void setDismissTarget(final String dismissTarget) {
		this.dismissTarget = dismissTarget;
	}

	public int getDismissCount() {
		return dismissCount;
	}

	public void setDismissCount(final int dismissCount) {
		this.dismissCount = dismissCount;
	}

	public ZonedDateTime getUpdateNotificationLastDismissed() {
		return updateNotificationLastDismissed;
	}

	public void setUpdateNotificationLastDismissed(final ZonedDateTime updateNotificationLastDismissed) {
		this.updateNotificationLastDismissed = updateNotificationLastDismissed;
	}
}
