/*
 * Lets an implementing type return a copy of its own type.
 */
package app.async;

public interface SelfCloneable<T extends SelfCloneable<T>> extends Cloneable {

    T sensibleClone();

}
