/*
 * Plain holder for one lookup: the constructor sets only the CPF, and nome and situacao stay null
 * until their setters are called.
 */
package br.com.evtevik.model;

/**
 * A CPF sent to the online lookup, with the name and situation that the service answers.
 */
public class ModelCpfConsultado {

	private String cpf;
	private String nome;
	private String situacao;

	public ModelCpfConsultado(String cpf) {
		this.cpf = cpf;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}
}
