// Stand-in for umun.entity's EntityPrefValue (umun.entity is not here): a registered root key's default.
package umun.entity.model;

public class EntityPrefValue<E, P> {

	public String value;

	public PrefDataType dataType;

	public String remoteHideKey;

	public String displayName;

	public EntityPrefValue(String value, PrefDataType dataType, String remoteHideKey, String displayName) {
		this.value = value;
		this.dataType = dataType;
		this.remoteHideKey = remoteHideKey;
		this.displayName = displayName;
	}
}
