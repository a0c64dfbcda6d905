/*
 * Maps four-digit hull type codes to a description, a vessel type and a traffic type, so a code
 * read from input yields a vessel category and, through EVesselType, its table letter. A static
 * map built once at class initialization indexes every constant by its code, and fromCode reads
 * that map. Codes missing from the map are not rejected: fromCode falls back to a default sea or
 * inland constant chosen by the code's first character. Only null or empty codes raise an error.
 */
package nl.raldarel.bics2.conecalc.reference;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum EUNRec28 {

	// Inland 80xx-85xx
	UN8000("8000", "Onbekend type", EVesselType.BULK, ETrafficType.INLAND),
	UN8010("8010", "Motorvrachtschip", EVesselType.BULK, ETrafficType.INLAND),
	UN8020("8020", "Motortankschip", EVesselType.TANK, ETrafficType.INLAND),
	UN8021("8021", "Tankschip type N", EVesselType.TANK, ETrafficType.INLAND),
	UN8022("8022", "Tankschip type C", EVesselType.TANK, ETrafficType.INLAND),
	UN8023("8023", "Tankschip droog", EVesselType.TANK, ETrafficType.INLAND),
	UN8030("8030", "Containerschip", EVesselType.BULK, ETrafficType.INLAND),
	UN8040("8040", "Gas-tankschip", EVesselType.TANK, ETrafficType.INLAND),
	UN8110("8110", "Sleepvrachtschip", EVesselType.BULK, ETrafficType.INLAND),
	UN8120("8120", "Sleeptankschip", EVesselType.TANK, ETrafficType.INLAND),
	UN8150("8150", "Vrachtduwbak", EVesselType.BULK, ETrafficType.INLAND),
	UN8160("8160", "Tankduwbak", EVesselType.TANK, ETrafficType.INLAND),
	UN8161("8161", "Tankduwbak type N", EVesselType.TANK, ETrafficType.INLAND),
	UN8162("8162", "Tankduwbak type C", EVesselType.TANK, ETrafficType.INLAND),
	UN8163("8163", "Tankduwbak droog", EVesselType.TANK, ETrafficType.INLAND),
	UN8170("8170", "Vrachtduwbak containers", EVesselType.BULK, ETrafficType.INLAND),
	UN8180("8180", "Gas-tankduwbak", EVesselType.TANK, ETrafficType.INLAND),
	UN8400("8400", "Sleepboot (losvarend)", EVesselType.BULK, ETrafficType.INLAND),
	UN8430("8430", "Duwboot (losvarend)", EVesselType.BULK, ETrafficType.INLAND),
	UN8440("8440", "Passagiersschip", EVesselType.BULK, ETrafficType.INLAND),
	UN8441("8441", "Veerboot", EVesselType.BULK, ETrafficType.INLAND),
	UN8442("8442", "Rode kruis schip", EVesselType.BULK, ETrafficType.INLAND),
	UN8443("8443", "Cruise schip", EVesselType.BULK, ETrafficType.INLAND),
	UN8444("8444", "Rondvaartboot (passagiers)", EVesselType.BULK, ETrafficType.INLAND),
	UN8445("8445", "Dagtrip, snel", EVesselType.BULK, ETrafficType.INLAND),
	UN8446("8446", "Dagtrip, draagvleugel", EVesselType.BULK, ETrafficType.INLAND),
	UN8447("8447", "Zeilschip, cruise", EVesselType.BULK, ETrafficType.INLAND),
	UN8448("8448", "Zeilschip geen accommodatie", EVesselType.BULK, ETrafficType.INLAND),
	UN8450("8450", "Dienstvaartuig", EVesselType.BULK, ETrafficType.INLAND),
	UN8451("8451", "Dienstvaartuig Douane", EVesselType.BULK, ETrafficType.INLAND),
	UN8452("8452", "Dienstvaartuig Politie", EVesselType.BULK, ETrafficType.INLAND),
	UN8453("8453", "Dienstvaartuig Havendienst", EVesselType.BULK, ETrafficType.INLAND),
	UN8454("8454", "Dienstvaartuig Navigatie", EVesselType.BULK, ETrafficType.INLAND),
	UN8460("8460", "Werkvaartuig", EVesselType.BULK, ETrafficType.INLAND),
	UN8470("8470", "Gesleept object", EVesselType.BULK, ETrafficType.INLAND),
	UN8480("8480", "Vissersvaartuig", EVesselType.BULK, ETrafficType.INLAND),
	UN8490("8490", "Bunkerschip", EVesselType.TANK, ETrafficType.INLAND),
	UN8500("8500", "Duwbak Chemisch", EVesselType.TANK, ETrafficType.INLAND),
	UN8510("8510", "Object, niet nader gespec.", EVesselType.BULK, ETrafficType.INLAND),

	// Sea 15xx-17xx
	UN1500("1500", "Vrachtschip stukgoed", EVesselType.BULK, ETrafficType.SEA),
	UN1501("1501", "Graanschip", EVesselType.BULK, ETrafficType.SEA),
	UN1502("1502", "Vrachtschip, hout/houtblokken", EVesselType.BULK, ETrafficType.SEA),
	UN1503("1503", "Vrachtschip, houtsnippers", EVesselType.BULK, ETrafficType.SEA),
	UN1504("1504", "Vrachtschip, staalproducten", EVesselType.BULK, ETrafficType.SEA),
	UN1505("1505", "Stukgoed/containerschip", EVesselType.BULK, ETrafficType.SEA),
	UN1506("1506", "Vrachtschip reefer", EVesselType.BULK, ETrafficType.SEA),
	UN1510("1510", "Containerschip", EVesselType.BULK, ETrafficType.SEA),
	UN1511("1511", "Containerschip, alleen containers", EVesselType.BULK, ETrafficType.SEA),
	UN1512("1512", "Vrachtschip ro/ro", EVesselType.BULK, ETrafficType.SEA),
	UN1513("1513", "Vrachtschip autocarrier", EVesselType.BULK, ETrafficType.SEA),
	UN1514("1514", "Veetransportschip", EVesselType.BULK, ETrafficType.SEA),
	UN1515("1515", "Lash-schip", EVesselType.BULK, ETrafficType.SEA),
	UN1516("1516", "Vrachtschip, chemicalien", EVesselType.BULK, ETrafficType.SEA),
	UN1517("1517", "Vrachtschip, gebruikte splijtstof", EVesselType.BULK, ETrafficType.SEA),
	UN1518("1518", "Vrachtschip, zware vracht", EVesselType.BULK, ETrafficType.SEA),
	UN1519("1519", "Roro/containerschip", EVesselType.BULK, ETrafficType.SEA),
	UN1520("1520", "Bulkcarrier Zeevaart", EVesselType.BULK, ETrafficType.SEA),
	UN1521("1521", "Droge bulkcarrier", EVesselType.BULK, ETrafficType.SEA),
	UN1522("1522", "Ertsschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1523("1523", "Cementschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1524("1524", "Grindschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1525("1525", "Kolenschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1530("1530", "Tanker (vloeistoffen)", EVesselType.TANK, ETrafficType.SEA),
	UN1531("1531", "Ruwe olietanker", EVesselType.TANK, ETrafficType.SEA),
	UN1532("1532", "Chemicalientanker, coaster (zee)", EVesselType.TANK, ETrafficType.SEA),
	UN1533("1533", "Chemicalientanker, diepzee", EVesselType.TANK, ETrafficType.SEA),
	UN1534("1534", "Olietanker, overig derivaten (zee)", EVesselType.TANK, ETrafficType.SEA),
	UN1540("1540", "Gastanker", EVesselType.TANK, ETrafficType.SEA),
	UN1541("1541", "Lpg tanker (zee)", EVesselType.TANK, ETrafficType.SEA),
	UN1542("1542", "Lng tanker (zee)", EVesselType.TANK, ETrafficType.SEA),
	UN1543("1543", "Lng/lpg tanker (zee)", EVesselType.TANK, ETrafficType.SEA),
	UN1550("1550", "Tanker Overig (spec vl)", EVesselType.TANK, ETrafficType.SEA),
	UN1551("1551", "Asfalt/bitumen tanker (zee)", EVesselType.TANK, ETrafficType.SEA),
	UN1552("1552", "Melasse tanker", EVesselType.TANK, ETrafficType.SEA),
	UN1553("1553", "Plantaardige olietanker (zee)", EVesselType.TANK, ETrafficType.SEA),
	UN1570("1570", "Vracht Passagiersschip", EVesselType.BULK, ETrafficType.SEA),
	UN1590("1590", "Passagiersschip", EVesselType.BULK, ETrafficType.SEA),
	UN1591("1591", "Cruiseschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1592("1592", "Veerboot RO/RO", EVesselType.BULK, ETrafficType.SEA),
	UN1593("1593", "Passagiersschip, overig (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1594("1594", "Passagiersschip, zeilend (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1600("1600", "Ondersteuningsschip", EVesselType.BULK, ETrafficType.SEA),
	UN1601("1601", "Sleepboot los", EVesselType.BULK, ETrafficType.SEA),
	UN1602("1602", "Sleepboot slepend", EVesselType.BULK, ETrafficType.SEA),
	UN1603("1603", "Bergingsschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1604("1604", "Reddingsschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1605("1605", "Oliebestrijdingsschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1606("1606", "Booreiland (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1607("1607", "Hospitaalschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1700("1700", "Zeegaand schip", EVesselType.BULK, ETrafficType.SEA),
	UN1711("1711", "Loodsboot (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1712("1712", "Dienstvaartuig", EVesselType.BULK, ETrafficType.SEA),
	UN1720("1720", "Werkvaartuig", EVesselType.BULK, ETrafficType.SEA),
	UN1721("1721", "Bevoorradingsschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1723("1723", "Offshore ondersteuningsschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1724("1724", "Ponton (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1725("1725", "Stenenstorter (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1726("1726", "Kabellegger (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1727("1727", "Betonningsvaartuig (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1728("1728", "Ijsbreker (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1729("1729", "Pijpenlegger (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1730("1730", "Duwboot", EVesselType.BULK, ETrafficType.SEA),
	UN1740("1740", "Baggerschip", EVesselType.BULK, ETrafficType.SEA),
	UN1750("1750", "Vissersschip", EVesselType.BULK, ETrafficType.SEA),
	UN1751("1751", "Trawler (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1752("1752", "Kotter (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1753("1753", "Visfabriek schip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1760("1760", "Onderzoeksschip", EVesselType.BULK, ETrafficType.SEA),
	UN1761("1761", "Visserij onderzoeksschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1762("1762", "Klimaatregistratieschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1763("1763", "Milieumeetvaartuig (zee) ", EVesselType.BULK, ETrafficType.SEA),
	UN1764("1764", "Onderzoeksschip, wetenschappelijk", EVesselType.BULK, ETrafficType.SEA),
	UN1765("1765", "Zeilschoolschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1766("1766", "Opleidingsschip (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1770("1770", "Marineschip", EVesselType.BULK, ETrafficType.SEA),
	UN1780("1780", "Zeegaand object gesleept", EVesselType.BULK, ETrafficType.SEA),
	UN1781("1781", "Kraan, drijvend (zee)", EVesselType.BULK, ETrafficType.SEA),
	UN1782("1782", "Dok, drijvend (zee)", EVesselType.BULK, ETrafficType.SEA),

	// Recreational 18xx-19xx
	UN1800("1800", "Motorjacht (recreatie)", EVesselType.BULK, ETrafficType.INLAND),
	/**
	 * These recreational entries are INLAND although their codes start with "1"; listed codes
	 * resolve through the map, so the first-character fallback in fromCode never reaches them, but
	 * an unlisted code such as "1899" resolves to DEFAULT_SEA.
	 */
	UN1810("1810", "Speedboot (recreatie)", EVesselType.BULK, ETrafficType.INLAND),
	UN1820("1820", "Zeiljacht, motor (recreatie)", EVesselType.BULK, ETrafficType.INLAND),
	UN1830("1830", "Zeilend zeiljacht (recreatie)", EVesselType.BULK, ETrafficType.INLAND),
	UN1840("1840", "Sport vissersboot (recreatie)", EVesselType.BULK, ETrafficType.INLAND),
	UN1850("1850", "Grote recreatievaart (>20m)", EVesselType.BULK, ETrafficType.INLAND),
	UN1890("1890", "Recreatievaart overig", EVesselType.BULK, ETrafficType.INLAND),
	UN1900("1900", "Snel schip (recreatie)", EVesselType.BULK, ETrafficType.INLAND),
	UN1910("1910", "Draagvleugelboot snel", EVesselType.BULK, ETrafficType.INLAND),
	UN1920("1920", "Catamaran, snel", EVesselType.BULK, ETrafficType.INLAND),

	/**
	 * Constants are created in declaration order before any static field below is initialized, so
	 * the defaults can reference constants and the static block can iterate values().
	 */
	;

	/**
	 * These are the results fromCode returns for codes missing from the map, and other classes in
	 * this package can read them. UN8010 is BULK/INLAND and UN1500 is BULK/SEA, so a fallback
	 * never yields a TANK vessel type.
	 */
	static final EUNRec28 DEFAULT_INLAND = UN8010;
	static final EUNRec28 DEFAULT_SEA = UN1500;

	/**
	 * This index maps each code string to its constant, is filled once by the static block and
	 * cannot change afterwards; keys are exact strings, so lookups are sensitive to case and
	 * whitespace.
	 */
	private static final Map<String, EUNRec28> FROM_CODE_MAP;
	static {
		// Guava's builder rejects duplicate keys when build() is called, so two constants sharing
		// a code make class initialization fail instead of one silently shadowing the other.
		ImmutableMap.Builder<String, EUNRec28> builder = new ImmutableMap.Builder<>();
		for (EUNRec28 type : values()) {
			builder.put(type.code, type);
		}
		FROM_CODE_MAP = builder.build();
	}

	/**
	 * This is the key for FROM_CODE_MAP and must be unique across all constants.
	 */
	private final String code;
	private final String description;
	private final EVesselType vesselType;
	private final ETrafficType trafficType;

	/**
	 * Each constant supplies all four values, which are stored as given; nothing here checks for
	 * null, so a new constant must provide every argument.
	 */
	private EUNRec28(final String code, final String description, final EVesselType vesselType,
			final ETrafficType trafficType) {
		this.code = code;
		this.description = description;
		this.vesselType = vesselType;
		this.trafficType = trafficType;
	}

	/**
	 * This returns the same string used as the map key, so fromCode(x.getCode()) returns x for
	 * every constant.
	 */
	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Callers get the table letter through EVesselType.getAdnTable; for example, UN8021 gives TANK
	 * and therefore "C".
	 */
	public EVesselType getVesselType() {
		return vesselType;
	}

	public ETrafficType getTrafficType() {
		return trafficType;
	}

	/**
	 * The code is resolved in three steps: an exact map lookup, then a first-character check that
	 * picks the sea default, else the inland default. For example, "8021" gives UN8021, the
	 * unlisted "1999" starts with "1" and gives UN1500, and "9000" gives UN8010. The method never
	 * returns null.
	 */
	public static EUNRec28 fromCode(final String code) {
		// Null or empty input throws IllegalArgumentException with "Missing hull type"; a blank
		// string such as " " passes this check and ends at DEFAULT_INLAND.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(code), "Missing hull type");
		// No trimming is applied, so " 1510" misses the map, does not start with "1", and resolves
		// to DEFAULT_INLAND instead of UN1510.
		EUNRec28 result = FROM_CODE_MAP.get(code);
		if (result != null) {
			return result;
		}
		// Unknown codes fall back by their first digit: sea codes start with "1"
		if (code.startsWith("1")) {
			// Any string beginning with "1" lands here, including non-numeric ones such as "1ABC";
			// the remaining characters are not inspected.
			return DEFAULT_SEA;
		}
		// Every other unmatched code ends here, whatever its first character, for example "2000"
		// or "X".
		return DEFAULT_INLAND;
	}

	@Override
	public String toString() {
		// The output shows the constant name instead of the code, for example "UN8021: [
		// description=Tankschip type N, vesselType=TANK, trafficType=INLAND ]". Neither
		// EVesselType nor ETrafficType overrides toString, so both print their constant names.
		return String.format("%s: [ description=%s, vesselType=%s, trafficType=%s ]", name(), description, vesselType, trafficType);
	}
}
