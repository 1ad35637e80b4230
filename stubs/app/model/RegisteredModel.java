/* Stand-in for ML Kit's RemoteModel: the class key of a model binding. */
package app.model;

public abstract class RegisteredModel {
}
