/*
 * A BackgroundData subtype that adds no fields or behavior of its own.
 */
package jalderel.data;

public class BackgroundClickData  extends BackgroundData {
}
