/*
 * An ItemPropImp subtype that adds no fields or behavior of its own.
 */
package jalderel.data;

public class CountExtraData  extends ItemPropImp {
}
