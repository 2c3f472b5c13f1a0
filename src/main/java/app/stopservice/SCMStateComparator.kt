/*
 * Orders SCMState values by passing their stateName fields to compareStateNames, so any sort
 * follows that function's ordering.
 */
package app.stopservice

import com.pelnelio.scm.module.common.model.SCMState
import java.util.Comparator
import util.compareStateNames

class SCMStateComparator<T> : Comparator<SCMState> {
    override fun compare(o: SCMState, o1: SCMState): Int {
        return compareStateNames(o.stateName,o1.stateName)
    }
}
