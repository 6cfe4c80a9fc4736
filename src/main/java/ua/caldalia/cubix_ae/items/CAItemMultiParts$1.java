package ua.caldalia.cubix_ae.items;

class CAItemMultiParts$1 {
}
