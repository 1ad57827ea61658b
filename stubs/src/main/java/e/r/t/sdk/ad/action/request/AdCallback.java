// Stand-in for the ad SDK's request callback settings (e.r.t.sdk.ad.action.request.AdCallback): handed to the loader.
package e.r.t.sdk.ad.action.request;

public interface AdCallback {
}
