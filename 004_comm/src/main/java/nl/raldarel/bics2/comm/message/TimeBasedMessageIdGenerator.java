/*
 * Creates message ids from a call-origin prefix character, the last five characters of the sender
 * id padded with zeros, the current Unix seconds as eight hex digits, and one random uppercase
 * letter. For example, sender "12" gives the account "00012". Every id is therefore 15 characters
 * long.
 */
package nl.raldarel.bics2.comm.message;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import nl.raldarel.bics2.comm.CLConstants;
import nl.raldarel.bics2.common.util.SystemTime;
import nl.raldarel.bics2.common.web.CallOriginThreadLocal;

import org.apache.commons.lang3.StringUtils;

public final class TimeBasedMessageIdGenerator implements IMessageIdGenerator {

	private final Random random;

	public TimeBasedMessageIdGenerator(final Random random) {
		this.random = random;
	}

	@Override
	public String newMessageId(final String senderId) {
		// tick with seconds, not millis/nanos
		final long unixTime = TimeUnit.MILLISECONDS.toSeconds(SystemTime.currentTimeMillis());
		// Clamp to 32 bits
		final long time = unixTime & 0xFFFFFFFFL;
		// '00XXX', left pad account number with zeros
		final String account = StringUtils.leftPad(StringUtils.right(senderId, 5), 5, "0");
		// 'A'-'Z'
		final int uppercaseA = 65;
		// 26 possible letters. Ids made in the same second for the same sender and origin differ
		// only in this letter.
		final char letter = (char) (uppercaseA + random.nextInt(26));

		// The prefix depends on the call origin held in the thread-local for the current thread.
		final char prefix = CLConstants.getMessageIdPrefix(CallOriginThreadLocal.get());
		return String.format("%s%s%08X%s", prefix, account, time, letter);
	}
}
