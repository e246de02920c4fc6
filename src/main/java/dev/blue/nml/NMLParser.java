/*
 * Converts a dash-indented text format to and from a tree of Node objects. parse reads the lines
 * once, keeping a stack of the current ancestor chain so each line's dash count picks its parent.
 * A synthetic ROOT node holds the top-level entries. toConfigString walks the tree back out
 * without writing that root, and the file methods wrap both directions.
 */
package dev.blue.nml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;
import java.util.stream.Collectors;

public class NMLParser {

    // Parse NML text into a tree of Nodes
    public Node parse(String input) {
        Node root = new Node("ROOT", null);
        Stack<Node> stack = new Stack<>();
        stack.push(root);

        for (String line : input.split("\\R")) {
            line = line.trim();
            if (line.isEmpty()) continue;

            int depth = 0;
            // Each leading dash adds one level; trimming after each dash lets "- - x" and "--x"
            // both reach depth 2.
            while (line.startsWith("-")) {
                depth++;
                line = line.substring(1).trim();
            }

            String key;
            List<String> values = new ArrayList<>();

            if (line.contains(":")) {
                // The limit of 2 splits only at the first colon, so "url: a:b" gives key "url" and
                // value "a:b"; empty items between commas are dropped.
                String[] parts = line.split(":", 2);
                key = parts[0].trim();
                values = Arrays.stream(parts[1].split(","))
                        .map(String::trim)
                        .filter(s -> !s.isEmpty())
                        .collect(Collectors.toCollection(ArrayList::new));
            } else {
                key = line;
            }

            Node node = new Node(key, values);

            // Set correct parent based on depth
            while (stack.size() > depth + 1) {
                stack.pop();
            }

            stack.peek().addChild(node);
            stack.push(node);
        }

        return root;
    }

    // Print the full tree starting from a root node
    public void printTree(Node node, int indent) {
        System.out.println("  ".repeat(indent) + node);
        for (Node child : node.getChildren()) {
            printTree(child, indent + 1);
        }
    }

    // Write the tree to NML string format
    public String toConfigString(Node node) {
        StringBuilder builder = new StringBuilder();
        writeNode(node, -1, builder);
        return builder.toString();
    }

    private void writeNode(Node node, int depth, StringBuilder builder) {
        // Starting at depth -1 skips the root's own line; depth 0 children get no dash and no
        // leading space.
        if (depth >= 0) {
            builder.append("-".repeat(depth)).append(depth >= 1 ? " " : "");
            builder.append(node.getKey());
            if (!node.getValues().isEmpty()) {
                builder.append(": ").append(String.join(", ", node.getValues()));
            }
            builder.append("\n");
        }

        for (Node child : node.getChildren()) {
            writeNode(child, depth + 1, builder);
        }
    }

    // Read NML from file path
    public Node readFromFile(String filePath) throws IOException {
        String content = Files.readString(Path.of(filePath));
        return parse(content);
    }

    // Write NML tree to file path
    public void writeToFile(Node root, String filePath) throws IOException {
        String output = toConfigString(root);
        Files.writeString(Path.of(filePath), output);
    }
}
