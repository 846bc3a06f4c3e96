/*
 * Registers a logic under an interface key and checks that LogicManager returns the same instance
 * both for that key and for the implementing class itself.
 */
package cn.albeza.platform.base.manager;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LogicManagerTest {

	interface Service {
	}

	static class ServiceLogic implements Service {
	}

	@Test
	public void findsALogicByItsKeyOrByItsType() {
		ServiceLogic logic = new ServiceLogic();
		LogicManager.registerLogic(Service.class, logic);
		assertSame(logic, LogicManager.getLogicByClass(Service.class));
		// Found by its concrete class too, although it was registered only under Service.
		assertSame(logic, LogicManager.getLogicByClass(ServiceLogic.class));
	}
}
