package nl.raldarel.bics2.main.persistence;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An entry in the change register containing for an update and shared logic, to allow for
 * migrations (via above classes and the published SQL scripts).
 * <p/>
 * When entering new revision ensure that constructor is used consistently (by order etc.).
 * <p/>
 * For each record automatic validation will be performed. When failing a startup error will be
 * given.
 * <ul>
 * <li>version numbers must be increasing from previous entries</li>
 * <li>at least one MD5 hashcode is required</li>
 * </ul>
 *
 */
public final class DbVersion {

	/** Last registered version number, used to check that version numbers increase. */
	private static final AtomicInteger LAST_VERSIONNR;

	/**
	 * Versioned schemas. New versions must be added last, with a higher version number.
	 * <p/>
	 * For every create script that needs to be supported a new history entry exists, to support
	 * automatic migrations using the tool.
	 */
	private static final ImmutableList<DbVersion> ENTRIES;

	static {
		// Must be set before ENTRIES is built, since each constructor call reads it. Starting at
		// -1 lets any non-negative number be the first entry.
		LAST_VERSIONNR = new AtomicInteger(-1);
		//@formatter:off
		ENTRIES = ImmutableList.of(
			new DbVersion(8, "database PR11A", HashCode.fromString("b2e97ca0965c1808c8b1ddeb0ec4b658")),
			new DbVersion(9, "database PR11B", HashCode.fromString("4a93490d026aeeca63d443788f966226")),
			new DbVersion(10, "database release 12", HashCode.fromString("9a8f0ac43c211d6a6836f6e3fa4f460b")),
			new DbVersion(11, "database release 13", HashCode.fromString("5f3cc0801fb56853b8b85b7cdd829873")),
			new DbVersion(12, "database release 14", HashCode.fromString("5255f3411d550a8e317bcb494c726ef4")),
			new DbVersion(13, "database release 15", HashCode.fromString("f13ec9822dc533dfb44c91b8df8b1cc9")),
			new DbVersion(14, "release v5.5", HashCode.fromString("7786e1b6184fd611bf061c3982dbd9f6")),
			new DbVersion(15, "ERINOT_13_change", HashCode.fromString("129f45dae3300f368f4255f5f243999e")),
			new DbVersion(16, "Remove Folders", HashCode.fromString("4bc4debf12b187af8d04163b0b20d21f")),
			new DbVersion(17, "Move of some local config to global config", HashCode.fromString("4bc4debf12b187af8d04163b0b20d21f")),
			new DbVersion(19, "Update customs status", HashCode.fromString("4bc4debf12b187af8d04163b0b20d21f")),
			//
			// RWS BICS 2.0
			//
			new DbVersion(6001, "Introduce Hermes authentication", HashCode.fromString("1c7376850d4ecd2aca1ac15e60014da0")),
			new DbVersion(6002, "Removal of default import format", HashCode.fromString("1c7376850d4ecd2aca1ac15e60014da0")),
			new DbVersion(6003, "Added Hermes manual action fields", HashCode.fromString("a44c8ca2c903ad0b17b6e9a09262bb6d")),
			new DbVersion(6004, "Add hull transport selection", HashCode.fromString("38d76ae409cc43ebc75091598e58d454")),
			new DbVersion(6005, "Remove local import from disk", HashCode.fromString("d0acc6b02a5892f5b1f1a44de47fe39f")),
			new DbVersion(6006, "Remove spa authorization config", HashCode.fromString("d0acc6b02a5892f5b1f1a44de47fe39f")),
			new DbVersion(6007, "Remove local settings for logging", HashCode.fromString("d0acc6b02a5892f5b1f1a44de47fe39f")),
			new DbVersion(6008, "Remove local settings and FileMailQueueEntry for sending files", HashCode.fromString("acb4095676f85063e1164553c9b78a08")),
			new DbVersion(6009, "Remove mobile from Address", HashCode.fromString("7da7b72960b56e13db17a9f26ac2c9ae")),
			new DbVersion(6010, "Add purposes to Address", HashCode.fromString("70e3caa30868f69bb21d557816e93295")),
			new DbVersion(6011, "Move HomeAccount address information to Address", HashCode.fromString("70e3caa30868f69bb21d557816e93295")),
			new DbVersion(6012, "Remove BICSXML version setting", HashCode.fromString("70e3caa30868f69bb21d557816e93295")),
			new DbVersion(6013, "Initialize First Use Wizard state", HashCode.fromString("70e3caa30868f69bb21d557816e93295")),
			new DbVersion(6014, "Update for manual confirm/reject", HashCode.fromString("52cbcfa33797841b2c32d62090bf17ed")),
			new DbVersion(6015, "Remove Reference Data Service config item", HashCode.fromString("52cbcfa33797841b2c32d62090bf17ed")),
			new DbVersion(6016, "Remove manual config items (all languages)", HashCode.fromString("52cbcfa33797841b2c32d62090bf17ed")),
			new DbVersion(6017, "Assign retrieve update rights to system settings users", HashCode.fromString("52cbcfa33797841b2c32d62090bf17ed")),
			new DbVersion(6018, "Removed favorites", HashCode.fromString("0719c0423ffe8e5937de331f17187389")),
			new DbVersion(6019, "Persist dismissal of auth notification", HashCode.fromString("744d215111699e04945a42cdc03a71cc")),
			new DbVersion(6020, "Remove template-item", HashCode.fromString("59d4b108517ec1f8005d4e941b0e5791")),
			new DbVersion(6021, "Rename closed to archived", HashCode.fromString("1003ed34d3fcd87ee64ef9ead9d259d3")),
			new DbVersion(6022, "Update to HSQLDB", HashCode.fromString("a4e93455d2d830deb09d847dd80e2879")),
			new DbVersion(6023, "Removing ERIVOY", HashCode.fromString("6b71b5923bbf460c8ad0e52fca24a6f3")),
			new DbVersion(6024, "Removing file type", HashCode.fromString("392563130543fb9bffaa40944749dc86")),
			new DbVersion(6025, "Updating address enums", HashCode.fromString("392563130543fb9bffaa40944749dc86")),
			new DbVersion(6026, "Adding cancellation info", HashCode.fromString("4659f381d2739fb352a0f975a49d86d3")),
			new DbVersion(6027, "Adding new run mode", HashCode.fromString("4659f381d2739fb352a0f975a49d86d3")),
			new DbVersion(6028, "MySQL migration fixes", HashCode.fromString("4761e3e1843e703eb2895c910905e888")),
			new DbVersion(6029, "Change ARS global config URL", HashCode.fromString("4761e3e1843e703eb2895c910905e888")),
			new DbVersion(6030, "Remove hull for user", HashCode.fromString("c1cf7e806c6a797061659e3af3ee98f7")),
			new DbVersion(6031, "Remove UserConfigItem", HashCode.fromString("49f1c3d7358d3478a3a79ea5b60f85d0")),
			new DbVersion(6032, "ERIVOY fixes", HashCode.fromString("49f1c3d7358d3478a3a79ea5b60f85d0")),
			new DbVersion(6033, "Prefill vessel dimensions", HashCode.fromString("49f1c3d7358d3478a3a79ea5b60f85d0")),
			new DbVersion(6034, "Remove ris index", HashCode.fromString("1e14eb8018c9fc8950f206b35852284a")),
			new DbVersion(6035, "Fix identity in Demo mode", HashCode.fromString("1e14eb8018c9fc8950f206b35852284a")),
			new DbVersion(6036, "Fix multiple addresses with purpose HOME_ACCOUNT",
					HashCode.fromString("1e14eb8018c9fc8950f206b35852284a")),
		    new DbVersion(6037, "Persisted user tokens for stay logged in", HashCode.fromString("4804b791849c8125ce80b1f191f29660")),
		    new DbVersion(6038, "Rework LocalAuthKeyConfig; removing grace period, among others", HashCode.fromString("3228ecc0211093f7c548aaed9786c629")),
			new DbVersion(6039, "Add fields for ERI 1.4", HashCode.fromString("0b2d6bd86a78d8291767e46835fb9d34")),
			new DbVersion(6040, "Drop Fuel type column, replaced by total power and propulsion systems", HashCode.fromString("9866208a24c3f4cf192edd3bfe95a318")),
			new DbVersion(6041, "Hibernate 6 / jakarta.persistence migration (DDL re-rendered; schema unchanged)", HashCode.fromString("2325025c6b3dfa0e2e7cb3e4534350b2")),
            new DbVersion(6042, "Update tank_location and container_stowage_location max field length to match ERINOT", HashCode.fromString("748fe46a88b4d143339070bc891104b1")),
            new DbVersion(6043, "Tables script generated from the current entities", HashCode.fromString("b1f6efdaaa95050250987aea901dbf0d"))
		);
		//@formatter:on
	}

	// properties

	private final int number;

	private final String changeDescription;

	private final ImmutableList<HashCode> hashCodes;

	/**
	 * Register version.
	 * 
	 * @param number
	 *            version number
	 * @param description
	 *            description of changes
	 * @param hashcodes
	 *            MD5 of creation scripts
	 */
	private DbVersion(int number, String description, HashCode... hashcodes) {
		// A failure here throws during class initialisation, so DbVersion fails to load; this is
		// the startup error the class comment refers to. Entries are checked in list order.
		Preconditions.checkArgument(hashcodes.length > 0, "need atleast one MD5 hashcode");
		Preconditions.checkArgument(number > LAST_VERSIONNR.get(), "version numbers must increase");
		// Updated only after both checks pass.
		LAST_VERSIONNR.set(number);
		this.number = number;
		changeDescription = description;
		// Copied into an immutable list, which rejects null hash codes.
		hashCodes = ImmutableList.copyOf(hashcodes);
	}

	/** Calculate hashcode for the script text ignoring all line breaks. */
	public static HashCode getScriptHashCode(final String scriptText, final Charset charSet) {
		// Removes every CR and LF, so 'a\r\nb' and 'ab' give the same MD5. The remaining text is
		// encoded with the given charset before hashing.
		return Hashing.md5().hashString(CharMatcher.anyOf("\n\r").removeFrom(scriptText), charSet);
	}

	/** Find first entry for change containing the given creation script hash code. */
	public static DbVersion findByScriptHashCode(final HashCode hashCode) {
		// Several entries share a hash, e.g. 16, 17 and 19. The first entry wins, and it has the
		// lowest number, so a newly created schema is recorded at that number and the later
		// entries remain to be applied.
		for (final DbVersion entry : ENTRIES) {
			if (entry.allScriptHashCodes().contains(hashCode)) {
				return entry;
			}
		}
		// No match yields null, and DbManager then records version 0.
		return null;
	}

	/**
	 * Find list of applicable updates based on last known version and order them in terms of
	 * version number.
	 */
	public static Collection<DbVersion> getOrderedUpgrades(final int versionNr) {
		// Sorted by number. Since numbers are unique, put never replaces an entry.
		final TreeMap<Integer, DbVersion> result = new TreeMap<>();
		for (final DbVersion entry : ENTRIES) {
			// The test is strictly greater, so the current version is not applied again; e.g. 6041
			// gives 6042 and 6043.
			if (entry.getNumber() > versionNr) {
				result.put(entry.getNumber(), entry);
			}
		}
		return result.values();
	}

	/**
	 * Find the latest version.
	 */
	public static DbVersion latestVersion() {
		// The last entry has the highest number, because the constructor enforces increasing
		// numbers.
		return ENTRIES.get(ENTRIES.size() - 1);
	}

	public int getNumber() {
		return number;
	}

	public String getChangeDescription() {
		return changeDescription;
	}

	/** Get all possible hashcodes for this version. */
	public ImmutableList<HashCode> allScriptHashCodes() {
		return hashCodes;
	}

	/**
	 * Get MD5 hash code of the main creation script. Should only be used for (initial) creation
	 * scripts (like tables and constraints).
	 */
	public Object mainScriptHashCode() {
		// This is the first hash passed to the constructor. updateSchema stores its text form as
		// the hash of the version row.
		return hashCodes.get(0);
	}

	@Override
	public String toString() {
		return String.format("version %d, description: %s, hashes %s", number, changeDescription, hashCodes);
	}
}
