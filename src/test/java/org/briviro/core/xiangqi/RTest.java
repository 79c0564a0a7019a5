/*
 * Cross-checks R against what Robolectric packaged, in three passes. First, every R field whose
 * name resolves must resolve to R's value. Second, every entry in public.xml must resolve to its
 * pinned hex id and be one of those names. Third, every R.type.name reference in src/main/java and
 * stubs must be among them. packaged, the set of type/name strings from the first pass, feeds both
 * later passes.
 */
package org.briviro.core.xiangqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.briviro.MidpTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The hand-written R against the packaged resources: each of its ids that is packaged has R's
 * number, every id pinned in public.xml is packaged with its pinned number, and every R name the
 * sources use is packaged.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h848dp")
public class RTest {

	private static final String PACKAGE = "org.briviro.core.xiangqi";

	@Test
	public void packagedIdsAreRsIds() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Set<String> packaged = new TreeSet<>();
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				String name = type.getSimpleName() + "/" + f.getName();
				// getIdentifier returns 0 for a name with no packaged resource; such fields are
				// skipped rather than failed, so R may hold ids nothing packages.
				int id = res.getIdentifier(f.getName(), type.getSimpleName(), PACKAGE);
				if (id != 0) {
					assertEquals(name, f.getInt(null), id);
					packaged.add(name);
				}
			}
		}

		// The pattern expects double-quoted attributes in the order type, name, id; an entry
		// written any other way is not matched and goes unchecked.
		Matcher pin = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\p{XDigit}+)\"")
				.matcher(Files.readString(Paths.get("src/main/res/values/public.xml")));
		int pins = 0;
		while (pin.find()) {
			String name = pin.group(1) + "/" + pin.group(2);
			// The id is parsed unsigned, so an eight-digit value with its top bit set does not
			// overflow.
			assertEquals(name, Integer.parseUnsignedInt(pin.group(3), 16),
					res.getIdentifier(pin.group(2), pin.group(1), PACKAGE));
			assertTrue(name + " is not in R", packaged.contains(name));
			pins++;
		}
		// Without this, a pattern that matches nothing would let the loop pass without checking
		// anything.
		assertTrue(pins > 0);

		// The lookbehind excludes forms such as android.R.string.x or myR.string.x, so only bare R
		// references count.
		Pattern use = Pattern.compile("(?<![\\w.])R\\.(\\w+)\\.(\\w+)");
		Set<String> used = new TreeSet<>();
		for (String root : new String[] { "src/main/java", "stubs" }) {
			List<Path> sources;
			try (Stream<Path> walk = Files.walk(Paths.get(root))) {
				sources = walk.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
			}
			for (Path source : sources) {
				Matcher m = use.matcher(Files.readString(source));
				while (m.find()) {
					used.add(m.group(1) + "/" + m.group(2));
				}
			}
		}
		// A known reference, which shows that the scan actually read the sources before the subset
		// check.
		assertTrue(used.contains("string/g_class_name"));
		used.removeAll(packaged);
		// Whatever remains is referenced in the sources but has no packaged resource.
		assertEquals("used but not packaged", new TreeSet<String>(), used);
	}
}
