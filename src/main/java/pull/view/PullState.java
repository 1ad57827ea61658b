package pull.view;

public enum PullState {
	/**
	 * When the Heading Layout is in it's default state and ready to be pulled
	 */
	RESET,

	/**
	 * When the Heading Layout is being pulled
	 */
	PULL_TO_REFRESH,
	
	/**
	 * Released To Refresh. When the Heading Layout has been pulled and
	 * released.
	 */
	RELEASE_TO_REFRESH,

	/**
	 * When the Heading Layout is refreshing
	 */
	REFRESHING,

}
