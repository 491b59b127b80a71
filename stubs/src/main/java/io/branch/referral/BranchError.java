// Stand-in for the deep-link SDK's io.branch.referral.BranchError (not served): the error type of
// onInitFinished. The stand-in reaches no server, so it never reports one.
package io.branch.referral;

public class BranchError {
}
