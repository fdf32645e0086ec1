/*
 * Checks that the checked-in R.java matches what aapt generates, by running aapt into target and
 * comparing the name-to-id maps of both files.
 */
package com.garrivel.despacitoluisfonsipiano;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.junit.Test;

public class RTest {
	@Test
	public void aaptGivesEachResourceItsIdInR() throws Exception {
		// A nonzero aapt exit code fails the test before any comparison is made.
		assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
			"-I", "/usr/share/android-framework-res/framework-res.apk", "-J", "target").inheritIO().start().waitFor());
		assertEquals(ids("src/main/java/com/garrivel/despacitoluisfonsipiano/R.java"), ids("target/R.java"));
	}

	static Map<String, Integer> ids(String file) throws Exception {
		// Integer.decode reads hex literals such as 0x1F as well as decimal ones, and a name
		// repeated in two nested classes makes toMap throw.
		return Pattern.compile("(\\w+) ?= ?(\\w+);").matcher(Files.readString(Path.of(file))).results()
			.collect(Collectors.toMap(m -> m.group(1), m -> Integer.decode(m.group(2))));
	}
}
