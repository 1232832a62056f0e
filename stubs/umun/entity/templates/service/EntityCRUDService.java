// Stand-in for umun.entity's EntityCRUDService (umun.entity is not here): only its type is used.
package umun.entity.templates.service;

public interface EntityCRUDService<E> {
}
