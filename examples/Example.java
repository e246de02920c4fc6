import dev.blue.nml.NMLParser;
import dev.blue.nml.Node;

import java.io.IOException;
import java.util.Arrays;

// Reads IN, prints its tree and the values at KEY..., then writes the tree back to OUT.
// Run after the build: java -cp target/classes examples/Example.java IN.nml OUT.nml [KEY...]
public class Example {

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: Example IN.nml OUT.nml [KEY...]");
            System.exit(2);
        }

        NMLParser parser = new NMLParser();
        Node root = parser.readFromFile(args[0]);
        parser.printTree(root, 0);

        String[] keys = Arrays.copyOfRange(args, 2, args.length);
        Node found = root.getPath(keys);
        String path = String.join(" > ", keys);
        System.out.println(found == null ? path + ": not found" : path + " = " + found.getValues());

        parser.writeToFile(root, args[1]);
        System.out.println("written to " + args[1]);
    }
}
