package dev.blue.nml;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree node with a key, string values and ordered children. Sibling keys may repeat.
 */
@SuppressWarnings("unused")
public class Node {

    private final String key;
    private List<String> values;
    private List<Node> children;

    public Node(String key, List<String> values) {
        this.key = key;
        // A null list becomes an empty one, so values is never null. A non-null list is kept as
        // given, not copied.
        this.values = values != null ? values : new ArrayList<>();
        this.children = new ArrayList<>();
    }


    /**
     * Check if this node has a child with the given key.
     *
     * @param child The key of the child node to check for
     * @return true if the child exists, false otherwise
     */
    public boolean hasChild(String child) {
        for (Node node : this.children) {
            // Only the first child with a matching key counts. Later duplicates are never found
            // here or by getChild.
            if (node.getKey().equals(child)) {
                return true;
            }
        }

        return false;
    }

    /**
     * No duplicate check is made, so adding an existing key creates a second sibling.
     */
    public Node addChild(String key) {
        Node child = new Node(key, null);
        children.add(child);
        return child;
    }

    /**
     * Add a child node with a key and a single value.
     *
     * @param key   The key of the child node
     * @param value The value to assign to the child node
     * @return The created child node
     */
    public Node addChild(String key, Object value) {
        Node child = new Node(key, null);
        child.addValue(value);
        children.add(child);
        return child;
    }

    /**
     * Set the value of this node, clearing any existing values.
     *
     * @param o The object to set as the value (converted to string)
     */
    public void setValue(Object o) {
        // Passing null leaves the node with no values.
        this.values.clear();
        if (o != null) {
            this.values.add(o.toString());
        }
    }

    /**
     * Add a value to this node.
     *
     * @param o The object to add as a value (converted to string)
     */
    public void addValue(Object o) {
        // A null argument is ignored rather than stored.
        if (o != null) {
            this.values.add(o.toString());
        }
    }

    /**
     * Get a child node by key, searching only the direct children of this node.
     *
     * @param child The key of the child node to retrieve
     * @return The child node if found, null otherwise
     */
    public Node getChild(String child) {
        for (Node node : this.children) {
            if (node.getKey().equals(child)) {
                return node;
            }
        }

        return null;
    }

    /**
     * Navigate through a path of keys to find a descendant node.
     *
     * @param keys The sequence of keys to traverse through the tree
     * @return The node at the end of the path, or null if any key in the path is not found
     */
    public Node getPath(String... keys) {
        Node current = this;

        for (String key : keys) {
            // A missing key stops the walk and returns null. With no keys, the node itself is
            // returned.
            if (current == null) {
                return null;
            }

            current = current.getChild(key);
        }

        return current;
    }

    /**
     * Get the first value of this node.
     *
     * @return The first value as a string, or null if there are no values
     */
    public String getValue() {
        return values.isEmpty() ? null : values.get(0);
    }

    public void addChild(Node child) {
        children.add(child);
    }

    // Getters
    public String getKey() {
        return key;
    }

    /**
     * This returns the live list, so changes made through it alter the node and its written
     * output.
     */
    public List<String> getValues() {
        return values;
    }

    public List<Node> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        // Values appear in list form, e.g. "port: [80, 443]".
        return key + (values.isEmpty() ? "" : ": " + values);
    }

    /**
     * Get the keys of some children of this node.
     *
     * @param deep If true, will recursively fetch all children keys of children depth-first. If false, only fetches direct children keys.
     * @return A list of keys of the children nodes
     */
    public List<String> getChildren(boolean deep) {
        List<String> result = new ArrayList<>();

        if (!deep) {
            for (Node child : children) {
                result.add(child.getKey());
            }

            return result;
        }

        // The deep walk is pre-order. Child a with child b, followed by sibling c, gives [a, b,
        // c].
        collectChildrenRecursively(this, result);
        return result;
    }

    private void collectChildrenRecursively(Node node, List<String> result) {
        for (Node child : node.children) {
            result.add(child.getKey());
            collectChildrenRecursively(child, result);
        }
    }
}
