// Stand-in for the ad SDK's action status (e.r.t.sdk.ad.action.ActionStatus): the results the action context returns.
package e.r.t.sdk.ad.action;

public enum ActionStatus {
	Success, Exception, UnSupport
}
