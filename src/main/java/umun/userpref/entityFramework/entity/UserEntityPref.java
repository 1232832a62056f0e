/*
 * Maps one stored preference value for a given user, key and category, identified by the three @Id
 * fields together through UserEntityPrefId. The user and category associations reuse the id
 * columns but are read-only, so the Long ids decide what is written. Jackson reads the fields
 * directly and skips both associations in JSON.
 */
package umun.userpref.entityFramework.entity;

import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;

import umun.entity.model.EntityPrefCategory;
import umun.entity.model.PrefDataType;
import umun.iam.model.User;

@Entity
@IdClass(UserEntityPrefId.class)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class UserEntityPref {

	@Id
	@Column(name = "_key", columnDefinition = "varchar(100)")
	private String key;

	@Id
	@Column(name = "category_id")
	private Long categoryId;

	/**
	 * Read-only over category_id, so setting only category leaves the stored column unchanged.
	 */
	@ManyToOne
	@JoinColumn(name = "category_id", insertable = false, updatable = false)
	@JsonIgnore
	private EntityPrefCategory category;

	private String value;

	/**
	 * Stored by constant name, so renaming a PrefDataType constant leaves existing rows
	 * unreadable.
	 */
	@Enumerated(EnumType.STRING)
	private PrefDataType dataType;

	private String remoteHideKey;

	@Id
	@Column(name = "user_id")
	private Long userId;

	@ManyToOne
	@JoinColumn(name = "user_id", insertable = false, updatable = false)
	@JsonIgnore
	private User user;

	@Transient
	private Map<String, String> options;

	private String displayName;

	@Column(name = "_group")
	private String group;

	public UserEntityPref() {
	}

	public UserEntityPref(String key, Long categoryId, EntityPrefCategory category, String value,
			PrefDataType dataType, String remoteHideKey, Long userId, User user, Map<String, String> options,
			String displayName, String group) {
		this.key = key;
		this.categoryId = categoryId;
		this.category = category;
		this.value = value;
		this.dataType = dataType;
		this.remoteHideKey = remoteHideKey;
		this.userId = userId;
		this.user = user;
		this.options = options;
		this.displayName = displayName;
		this.group = group;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
