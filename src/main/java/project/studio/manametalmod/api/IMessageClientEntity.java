/*
 * Defines the one callback through which an entity receives a MessageBoss on the client.
 */
package project.studio.manametalmod.api;

import project.studio.manametalmod.network.MessageBoss;

public interface IMessageClientEntity {
	void onClientMessage(MessageBoss message);
}
