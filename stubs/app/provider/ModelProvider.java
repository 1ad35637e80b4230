/* Stand-in for Firebase components' Provider: supplies an instance on request. */
package app.provider;

public interface ModelProvider {
}
