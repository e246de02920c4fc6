/*
 * Checks NMLParser's text format by parsing strings, writing trees back with toConfigString,
 * round-tripping through a temporary file and capturing what printTree prints. Each expectation is
 * compared as plain strings, so the expected text pins the exact format.
 */
package dev.blue.nml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NMLParserTest {

    private final NMLParser parser = new NMLParser();

    @Test
    void parseTakesDepthFromLeadingDashes() {
        // Both "- - c" and "--d" land two levels deep, so spaces between dashes don't count toward
        // depth.
        Node root = parser.parse("a: 1\n- b\n- - c\n--d\n- e\nf");

        assertEquals(List.of("a", "f"), root.getChildren(false));
        assertEquals(List.of("b", "e"), root.getChild("a").getChildren(false));
        assertEquals(List.of("c", "d"), root.getPath("a", "b").getChildren(false));
        assertEquals(List.of("1"), root.getChild("a").getValues());
    }

    @Test
    void parseSplitsValuesAtFirstColonAndCommas() {
        // Only the first colon splits name from value; comma items are trimmed and empty ones
        // dropped, so "x , ,y," gives x and y.
        Node root = parser.parse("path: /a:b\nlist:  x , ,y,\nempty:");

        assertEquals(List.of("/a:b"), root.getChild("path").getValues());
        assertEquals(List.of("x", "y"), root.getChild("list").getValues());
        assertNull(root.getChild("empty").getValue());
    }

    @Test
    void parseSkipsBlankLinesAndReadsAllLineEndings() {
        // The blank line between a and "- b" doesn't break nesting, and CRLF, lone CR and LF each
        // end a line.
        Node root = parser.parse("a\r\n\r\n  \n- b\rc\n");

        assertEquals(List.of("a", "b", "c"), root.getChildren(true));
        assertEquals(List.of("b"), root.getChild("a").getChildren(false));
    }

    @Test
    void toConfigStringWritesDashesAndValues() {
        Node root = new Node("ROOT", null);
        Node a = root.addChild("a", 1);
        a.addChild("b").addChild("c", "x").addValue("y");
        root.addChild("d");

        // Output has no spaces between dashes and joins values with a comma and a space; the int 1
        // is written as "1".
        assertEquals("a: 1\n- b\n-- c: x, y\nd\n", parser.toConfigString(root));
    }

    @Test
    void parseWriteParseKeepsTheText() {
        // "- - b:c" is two levels deep under a, yet comes back one level down, so a jump past the
        // next depth attaches to the deepest open node.
        String text = parser.toConfigString(parser.parse("a: 1, 2\n - - b:c\n-d\ne"));

        assertEquals("a: 1, 2\n- b: c\n- d\ne\n", text);
        // Parsing the written text and writing it again gives the same text.
        assertEquals(text, parser.toConfigString(parser.parse(text)));
    }

    @Test
    void writeToFileThenReadFromFile(@TempDir Path dir) throws IOException {
        String file = dir.resolve("out.nml").toString();
        parser.writeToFile(parser.parse("a: x, y\n- b"), file);

        Node read = parser.readFromFile(file);
        assertEquals(List.of("x", "y"), read.getChild("a").getValues());
        assertEquals(List.of("a", "b"), read.getChildren(true));
        // A missing file surfaces as IOException.
        assertThrows(IOException.class, () -> parser.readFromFile(dir.resolve("missing.nml").toString()));
    }

    @Test
    void printTreeIndentsTwoSpacesALevel() {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // System.out is restored in finally so a failing parse can't leave later output going into
        // the buffer.
        System.setOut(new PrintStream(captured));
        try {
            parser.printTree(parser.parse("a: x, y\n- b"), 0);
        } finally {
            System.setOut(out);
        }

        // The root prints as "ROOT", each level adds two spaces, and values appear in brackets.
        assertEquals(List.of("ROOT", "  a: [x, y]", "    b"), captured.toString().lines().toList());
    }
}
