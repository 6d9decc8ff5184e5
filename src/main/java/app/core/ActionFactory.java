/*
 * Builds an Action from an ActionContext through one single-method interface.
 */
package app.core;

public interface ActionFactory {
    Action create(ActionContext context);
}
