// Stand-in for umun.iam's UserTypes (umun.iam is a sign-in service, not here). CLIENT is 0, the column default.
package umun.iam.constants;

public enum UserTypes {
	CLIENT(0), ADMIN(1), SU(2), PANEL(3), MOTHER_PANEL(4), VIEWER(5);

	private final int userType;

	UserTypes(int userType) {
		this.userType = userType;
	}

	public int getUserType() {
		return userType;
	}
}
