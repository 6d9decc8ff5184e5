package app.core;

/**
 * Size of the content laid out on a page.
 */
public class ContentMetrics {
}
