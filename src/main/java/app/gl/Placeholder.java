package app.gl;

/**
 * An empty class.
 */
public class Placeholder {}
