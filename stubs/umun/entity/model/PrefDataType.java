// Stand-in for umun.entity's PrefDataType (umun.entity is not here).
package umun.entity.model;

public enum PrefDataType {
	category, Boolean
}
