/*
 * Computes a reflected, table-driven CRC-32 over a fixed amount of input. The input is either the
 * first 20 bytes of an array or the next 511 values read from a stream. Both overloads share the
 * static 256-entry table, which is filled once when the class initialises, so it is ready before
 * either method runs. Each step folds one input byte into the running value by indexing the table
 * with the low byte of crc XOR input and shifting the old value right by eight bits. The value
 * starts at all ones and is inverted at the end. The class holds no per-call state, so calls do
 * not affect each other.
 */
package com.alvinix.firstjni;

import java.io.IOException;
import java.io.InputStream;

public final class Crc32 {
	
	/**
	 * The table is indexed only by a value masked to 0..255, so its 256 slots cover every possible
	 * index.
	 */
	private static int[] crcTable;
	
	static {
		// Every slot from 0 to 255 is assigned below, and no code writes to the table after this
		// block.
		crcTable = new int[256];
		crcTable[0] = 0;
		crcTable[1] = 1996959894;
		crcTable[2] = -301047508;
		crcTable[3] = -1727442502;
		crcTable[4] = 124634137;
		crcTable[5] = 1886057615;
		crcTable[6] = -379345611;
		crcTable[7] = -1637575261;
		crcTable[8] = 249268274;
		crcTable[9] = 2044508324;
		crcTable[10] = -522852066;
		crcTable[11] = -1747789432;
		crcTable[12] = 162941995;
		crcTable[13] = 2125561021;
		crcTable[14] = -407360249;
		crcTable[15] = -1866523247;
		crcTable[16] = 498536548;
		crcTable[17] = 1789927666;
		crcTable[18] = -205950648;
		crcTable[19] = -2067906082;
		crcTable[20] = 450548861;
		crcTable[21] = 1843258603;
		crcTable[22] = -187386543;
		crcTable[23] = -2083289657;
		crcTable[24] = 325883990;
		crcTable[25] = 1684777152;
		crcTable[26] = -43845254;
		crcTable[27] = -1973040660;
		crcTable[28] = 335633487;
		crcTable[29] = 1661365465;
		crcTable[30] = -99664541;
		crcTable[31] = -1928851979;
		crcTable[32] = 997073096;
		crcTable[33] = 1281953886;
		crcTable[34] = -715111964;
		crcTable[35] = -1570279054;
		crcTable[36] = 1006888145;
		crcTable[37] = 1258607687;
		crcTable[38] = -770865667;
		crcTable[39] = -1526024853;
		crcTable[40] = 901097722;
		crcTable[41] = 1119000684;
		crcTable[42] = -608450090;
		crcTable[43] = -1396901568;
		crcTable[44] = 853044451;
		crcTable[45] = 1172266101;
		crcTable[46] = -589951537;
		crcTable[47] = -1412350631;
		crcTable[48] = 651767980;
		crcTable[49] = 1373503546;
		crcTable[50] = -925412992;
		crcTable[51] = -1076862698;
		crcTable[52] = 565507253;
		crcTable[53] = 1454621731;
		crcTable[54] = -809855591;
		crcTable[55] = -1195530993;
		crcTable[56] = 671266974;
		crcTable[57] = 1594198024;
		crcTable[58] = -972236366;
		crcTable[59] = -1324619484;
		crcTable[60] = 795835527;
		crcTable[61] = 1483230225;
		crcTable[62] = -1050600021;
		crcTable[63] = -1234817731;
		crcTable[64] = 1994146192;
		crcTable[65] = 31158534;
		crcTable[66] = -1731059524;
		crcTable[67] = -271249366;
		crcTable[68] = 1907459465;
		crcTable[69] = 112637215;
		crcTable[70] = -1614814043;
		crcTable[71] = -390540237;
		crcTable[72] = 2013776290;
		crcTable[73] = 251722036;
		crcTable[74] = -1777751922;
		crcTable[75] = -519137256;
		crcTable[76] = 2137656763;
		crcTable[77] = 141376813;
		crcTable[78] = -1855689577;
		crcTable[79] = -429695999;
		crcTable[80] = 1802195444;
		crcTable[81] = 476864866;
		crcTable[82] = -2056965928;
		crcTable[83] = -228458418;
		crcTable[84] = 1812370925;
		crcTable[85] = 453092731;
		crcTable[86] = -2113342271;
		crcTable[87] = -183516073;
		crcTable[88] = 1706088902;
		crcTable[89] = 314042704;
		crcTable[90] = -1950435094;
		crcTable[91] = -54949764;
		crcTable[92] = 1658658271;
		crcTable[93] = 366619977;
		crcTable[94] = -1932296973;
		crcTable[95] = -69972891;
		crcTable[96] = 1303535960;
		crcTable[97] = 984961486;
		crcTable[98] = -1547960204;
		crcTable[99] = -725929758;
		crcTable[100] = 1256170817;
		crcTable[101] = 1037604311;
		crcTable[102] = -1529756563;
		crcTable[103] = -740887301;
		crcTable[104] = 1131014506;
		crcTable[105] = 879679996;
		crcTable[106] = -1385723834;
		crcTable[107] = -631195440;
		crcTable[108] = 1141124467;
		crcTable[109] = 855842277;
		crcTable[110] = -1442165665;
		crcTable[111] = -586318647;
		crcTable[112] = 1342533948;
		crcTable[113] = 654459306;
		crcTable[114] = -1106571248;
		crcTable[115] = -921952122;
		crcTable[116] = 1466479909;
		crcTable[117] = 544179635;
		crcTable[118] = -1184443383;
		crcTable[119] = -832445281;
		crcTable[120] = 1591671054;
		crcTable[121] = 702138776;
		crcTable[122] = -1328506846;
		crcTable[123] = -942167884;
		crcTable[124] = 1504918807;
		crcTable[125] = 783551873;
		crcTable[126] = -1212326853;
		crcTable[127] = -1061524307;
		crcTable[128] = -306674912;
		crcTable[129] = -1698712650;
		crcTable[130] = 62317068;
		crcTable[131] = 1957810842;
		crcTable[132] = -355121351;
		crcTable[133] = -1647151185;
		crcTable[134] = 81470997;
		crcTable[135] = 1943803523;
		crcTable[136] = -480048366;
		crcTable[137] = -1805370492;
		crcTable[138] = 225274430;
		crcTable[139] = 2053790376;
		crcTable[140] = -468791541;
		crcTable[141] = -1828061283;
		crcTable[142] = 167816743;
		crcTable[143] = 2097651377;
		crcTable[144] = -267414716;
		crcTable[145] = -2029476910;
		crcTable[146] = 503444072;
		crcTable[147] = 1762050814;
		crcTable[148] = -144550051;
		crcTable[149] = -2140837941;
		crcTable[150] = 426522225;
		crcTable[151] = 1852507879;
		crcTable[152] = -19653770;
		crcTable[153] = -1982649376;
		crcTable[154] = 282753626;
		crcTable[155] = 1742555852;
		crcTable[156] = -105259153;
		crcTable[157] = -1900089351;
		crcTable[158] = 397917763;
		crcTable[159] = 1622183637;
		crcTable[160] = -690576408;
		crcTable[161] = -1580100738;
		crcTable[162] = 953729732;
		crcTable[163] = 1340076626;
		crcTable[164] = -776247311;
		crcTable[165] = -1497606297;
		crcTable[166] = 1068828381;
		crcTable[167] = 1219638859;
		crcTable[168] = -670225446;
		crcTable[169] = -1358292148;
		crcTable[170] = 906185462;
		crcTable[171] = 1090812512;
		crcTable[172] = -547295293;
		crcTable[173] = -1469587627;
		crcTable[174] = 829329135;
		crcTable[175] = 1181335161;
		crcTable[176] = -882789492;
		crcTable[177] = -1134132454;
		crcTable[178] = 628085408;
		crcTable[179] = 1382605366;
		crcTable[180] = -871598187;
		crcTable[181] = -1156888829;
		crcTable[182] = 570562233;
		crcTable[183] = 1426400815;
		crcTable[184] = -977650754;
		crcTable[185] = -1296233688;
		crcTable[186] = 733239954;
		crcTable[187] = 1555261956;
		crcTable[188] = -1026031705;
		crcTable[189] = -1244606671;
		crcTable[190] = 752459403;
		crcTable[191] = 1541320221;
		crcTable[192] = -1687895376;
		crcTable[193] = -328994266;
		crcTable[194] = 1969922972;
		crcTable[195] = 40735498;
		crcTable[196] = -1677130071;
		crcTable[197] = -351390145;
		crcTable[198] = 1913087877;
		crcTable[199] = 83908371;
		crcTable[200] = -1782625662;
		crcTable[201] = -491226604;
		crcTable[202] = 2075208622;
		crcTable[203] = 213261112;
		crcTable[204] = -1831694693;
		crcTable[205] = -438977011;
		crcTable[206] = 2094854071;
		crcTable[207] = 198958881;
		crcTable[208] = -2032938284;
		crcTable[209] = -237706686;
		crcTable[210] = 1759359992;
		crcTable[211] = 534414190;
		crcTable[212] = -2118248755;
		crcTable[213] = -155638181;
		crcTable[214] = 1873836001;
		crcTable[215] = 414664567;
		crcTable[216] = -2012718362;
		crcTable[217] = -15766928;
		crcTable[218] = 1711684554;
		crcTable[219] = 285281116;
		crcTable[220] = -1889165569;
		crcTable[221] = -127750551;
		crcTable[222] = 1634467795;
		crcTable[223] = 376229701;
		crcTable[224] = -1609899400;
		crcTable[225] = -686959890;
		crcTable[226] = 1308918612;
		crcTable[227] = 956543938;
		crcTable[228] = -1486412191;
		crcTable[229] = -799009033;
		crcTable[230] = 1231636301;
		crcTable[231] = 1047427035;
		crcTable[232] = -1362007478;
		crcTable[233] = -640263460;
		crcTable[234] = 1088359270;
		crcTable[235] = 936918000;
		crcTable[236] = -1447252397;
		crcTable[237] = -558129467;
		crcTable[238] = 1202900863;
		crcTable[239] = 817233897;
		crcTable[240] = -1111625188;
		crcTable[241] = -893730166;
		crcTable[242] = 1404277552;
		crcTable[243] = 615818150;
		crcTable[244] = -1160759803;
		crcTable[245] = -841546093;
		crcTable[246] = 1423857449;
		crcTable[247] = 601450431;
		crcTable[248] = -1285129682;
		crcTable[249] = -1000256840;
		crcTable[250] = 1567103746;
		crcTable[251] = 711928724;
		crcTable[252] = -1274298825;
		crcTable[253] = -1022587231;
		crcTable[254] = 1510334235;
		crcTable[255] = 755167117;
	}

	// CRC-32 over the first 20 bytes of the array
	public static int crc32(byte[] data) {
		// The initial value is 0xffffffff, which is -1 as an int, so leading zero bytes still
		// change the result.
		int crc = 0xffffffff;
		// The length is fixed at 20 whatever the array holds: a shorter array throws
		// ArrayIndexOutOfBoundsException, and bytes past index 19 are ignored.
		for (int i = 0; i < 20; i++) {
			// The shift binds tighter than XOR, so this reads (crc >>> 8) ^ table[...]. The
			// unsigned >>> fills the top byte with zeros, whereas >> would copy the sign bit into
			// it. data[i] is sign-extended, but the & 0xff mask drops those bits. For example, on
			// the first step crc is 0xffffffff, and a byte 0x80 (-128 as a Java byte) becomes
			// 0xffffff80; XOR gives 0x0000007f, so the index is 127.
			crc = crc >>> 8 ^ crcTable[(crc ^ data[i]) & 0x000000ff];
		}
		// Inverting the register gives the result, so a register of 0x00000000 returns 0xffffffff.
		return ~crc;
	}

	// CRC-32 over the next 511 bytes read from the stream
	public static int crc32(InputStream is) throws IOException {
		// Starts from the same all-ones register as the array overload, so both give equal results
		// for equal byte sequences.
		int crc = 0xffffffff;
		// Exactly 511 reads are made. Fewer bytes than that are not detected, and the loop keeps
		// going past the end of the stream.
		for (int i = 0; i < 511; i++) {
			// read() returns 0..255 for a byte and -1 at end of stream. Because (crc ^ -1) & 0xff
			// equals (crc ^ 0xff) & 0xff, every value after the end is folded in as if it were
			// byte 0xff.
			int data = is.read();
			// With read() values the mask only picks the low byte, since a value of 0..255 has no
			// sign bits to clear. For example, crc 0xffffffff with input 0x41 gives index 0xff ^
			// 0x41 = 0xbe, which is 190.
			crc = crc >>> 8 ^ crcTable[(crc ^ data) & 0x000000ff];
		}
		// An IOException from read() propagates before this point, so no partial checksum is
		// returned.
		return ~crc;
	}
}
