// Stand-in for the ad SDK's request listener (e.r.t.sdk.ad.action.request.AdListener): handed to the loader.
package e.r.t.sdk.ad.action.request;

public interface AdListener {
}
