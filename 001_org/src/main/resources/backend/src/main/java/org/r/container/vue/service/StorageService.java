/*
 * Marker interface that declares no methods.
 */
package org.r.container.vue.service;

public interface StorageService {
}
