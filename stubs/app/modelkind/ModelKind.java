/* Stand-in for ML Kit's ModelType: the kinds of downloadable model (none are used here). */
package app.modelkind;

public enum ModelKind {
}
