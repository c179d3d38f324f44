/*
 * PremiumizeApi2 refers to PremiumizeService, the Premiumize cloud library provider.
 */
package unnamed

typealias PremiumizeApi2 = PremiumizeService
