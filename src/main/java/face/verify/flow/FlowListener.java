/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package face.verify.flow;

public interface FlowListener {}
