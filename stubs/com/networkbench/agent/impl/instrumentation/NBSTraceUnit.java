// Stand-in for the Tingyun APM agent (com.networkbench): the trace field type the fragments declare.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
